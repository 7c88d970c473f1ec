/*
 * Runs a phone dial pad: key presses append characters to an input view and play a tone, and the
 * call button either places a call or opens the phonebook. onCreateView inflates the layout and
 * keeps the host activity as context; onActivityCreated then finds the views and wires the
 * listeners, so it needs rootView from that earlier step. The clear button's visibility serves as
 * the shared "input present" flag. The first key press makes it visible, and clearing, deleting
 * the last character or calling hides it again. When input is present, the call path counts usable
 * SIMs and calls directly or asks which SIM to use.
 */
package com.bx.UeLauncher.calllog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.UeLauncher.CustomControl.CustomDialog;
import com.bx.UeLauncher.CustomControl.ToastHelper;
import com.bx.UeLauncher.UeLauncherApplication;
import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.device.SoundManager;
import com.bx.UeLauncher.phonebook.uephone_phonebook;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

public final class CallLogDialFragment extends Fragment
  implements View.OnClickListener, View.OnLongClickListener
{
  /**
   * The host activity, set in onCreateView; used for starting activities, transitions and the SIM
   * dialog.
   */
  Context context;
  private Button callButton;
  private TextView addContactButton;
  TextView inputView;
  private View rootView;
  /**
   * GONE means the pad is empty. showInputControls, the call button and the clearing paths all
   * read or set this visibility as the pad's state.
   */
  TextView clearButton;
  private ImageButton zeroButton;

  /**
   * The label shown while the pad is empty, when the call button opens the phonebook instead of
   * dialling.
   */
  private void resetCallLabel()
  {
    this.callButton.setText(R.string.str_optionmenu_calllog_diarl_contact);
  }

  /**
   * Slot 0 is the first SIM and slot 1 the second. The same slot is written under both extra keys.
   * The typed text, including +, p, w, * and #, goes into the tel: URI whole; Uri.fromParts
   * encodes the #, which would otherwise start a fragment and cut the number.
   */
  final void placeCall(boolean useFirstSim)
  {
    Intent callIntent = new Intent(Intent.ACTION_CALL,
        Uri.fromParts("tel", this.inputView.getText().toString(), null));
    int slot;
    if (useFirstSim)
      slot = 0;
    else
      slot = 1;
    callIntent.putExtra("simSlot", slot);
    callIntent.putExtra("com.android.phone.extra.slot", slot);
    callIntent.putExtra("is_sip_call", false);
    callIntent.putExtra("is_vt_call", false);
    // The input is cleared after the call starts, so the pad returns to its empty state and a
    // second press of the call button opens the phonebook.
    startActivity(callIntent);
    AppUtils.fadeTransition(this.context);
    clearInput();
  }

  /**
   * Restores every part of the empty state at once; the long-press clear and each completed call
   * use it.
   */
  private void clearInput()
  {
    this.inputView.setText("");
    // This puts the pad back in its empty state.
    this.inputView.setGravity(Gravity.CENTER);
    this.inputView.setCursorVisible(false);
    resetCallLabel();
    this.clearButton.setVisibility(View.GONE);
    this.addContactButton.setText("");
  }

  // Switches the dial pad to its "number entered" state the first time.
  private void showInputControls()
  {
    // Checking the visibility makes the switch happen once per entry; later key presses skip it
    // because the button is already shown.
    if (this.clearButton.getVisibility() == View.GONE)
    {
      this.callButton.setText(R.string.str_calllog_call);
      this.inputView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      this.inputView.invalidate();
      this.addContactButton.setText(getResources().getText(R.string.str_calllog_diarl_add_to_contact));
      this.clearButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Short clicks on digits 1 to 9, star, pound, zero, call and clear all go to onClick. Zero,
   * star, pound and clear also take long clicks.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt1)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt2)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt3)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt4)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt5)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt6)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt7)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt8)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_bt9)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_btstar)).setOnClickListener(this);
    ((ImageView)this.rootView.findViewById(R.id.calllog_call_btpound)).setOnClickListener(this);
    this.callButton = ((Button)this.rootView.findViewById(R.id.calllog_call_bt_call1));
    this.callButton.setOnClickListener(this);
    this.inputView = ((TextView)this.rootView.findViewById(R.id.calllog_call_input));
    this.inputView.setOnLongClickListener(new ConsumeLongClickListener(this));
    this.addContactButton = ((TextView)this.rootView.findViewById(R.id.calllog_call_addcontact));
    // callButton must already be assigned, since resetCallLabel writes to it.
    resetCallLabel();
    this.addContactButton.setOnClickListener(new EditContactClickListener(this));
    this.clearButton = ((TextView)this.rootView.findViewById(R.id.calllog_call_clear));
    this.clearButton.setOnLongClickListener(this);
    this.clearButton.setOnClickListener(this);
    this.zeroButton = ((ImageButton)this.rootView.findViewById(R.id.calllog_call_bt0));
    this.zeroButton.setOnLongClickListener(this);
    this.zeroButton.setOnClickListener(this);
    ((ImageButton)this.rootView.findViewById(R.id.calllog_call_btstar)).setOnLongClickListener(this);
    ((ImageButton)this.rootView.findViewById(R.id.calllog_call_btpound)).setOnLongClickListener(this);
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final void onClick(View view)
  {
    onDiarlClick(view);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = getLayoutInflater(savedInstanceState).inflate(R.layout.uephone_diarl, null);
    // Kept for later use by the SIM dialog, the phonebook intent and the transitions.
    this.context = getActivity();
    return this.rootView;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    // Star and pound report the long click as handled even when they append nothing, which stops
    // the short click that would add * or #.
    boolean handled = true;
    String input = this.inputView.getText().toString();
    switch (view.getId())
    {
    case R.id.calllog_call_clear:
      clearInput();
      break;
    case R.id.calllog_call_btstar:
      // p and w are only added after a leading +; for example "+4412" becomes "+4412p" on a long
      // press of star, while "4412" stays unchanged.
      if (input.startsWith("+"))
      {
        showInputControls();
        this.inputView.append("p");
      }
      break;
    case R.id.calllog_call_bt0:
      showInputControls();
      // A long press of zero adds + in any position and also switches the pad to its entered
      // state.
      this.inputView.append("+");
      break;
    case R.id.calllog_call_btpound:
      if (input.startsWith("+"))
      {
        showInputControls();
        this.inputView.append("w");
      }
      break;
    default:
      handled = false;
      break;
    }
    return handled;
  }

  public final void onDiarlClick(View view)
  {
    switch (view.getId())
    {
    case R.id.calllog_call_clear:
      // Deleting the only remaining character goes through the full empty-state reset; otherwise
      // one character is cut from the end, so "123" becomes "12".
      if (this.inputView.getText().toString().length() == 1)
      {
        this.inputView.setText("");
        this.inputView.setGravity(Gravity.CENTER);
        this.inputView.setCursorVisible(false);
        this.clearButton.setVisibility(View.GONE);
        resetCallLabel();
        this.addContactButton.setText("");
        break;
      }
      this.inputView.setText(this.inputView.getText().toString().substring(0, -1 + this.inputView.getText().toString().length()));
      break;
    case R.id.calllog_call_bt1:
    case R.id.calllog_call_bt2:
    case R.id.calllog_call_bt3:
    case R.id.calllog_call_bt4:
    case R.id.calllog_call_bt5:
    case R.id.calllog_call_bt6:
    case R.id.calllog_call_bt7:
    case R.id.calllog_call_bt8:
    case R.id.calllog_call_bt9:
    case R.id.calllog_call_btstar:
    case R.id.calllog_call_bt0:
    case R.id.calllog_call_btpound:
      // Zero is handled before the inner switch. The other keys each play their own tone index:
      // digits 1 to 9 use their own value, star 10 and pound 11, while zero uses 12.
      if (view.getId() == R.id.calllog_call_bt0)
      {
        SoundManager.getInstance().playKeyTone(12);
        this.inputView.append("0");
      }
      else
      {
        String digit = null;
        switch (view.getId())
        {
        case R.id.calllog_call_bt1:
          SoundManager.getInstance().playKeyTone(1);
          digit = "1";
          break;
        case R.id.calllog_call_bt2:
          SoundManager.getInstance().playKeyTone(2);
          digit = "2";
          break;
        case R.id.calllog_call_bt3:
          SoundManager.getInstance().playKeyTone(3);
          digit = "3";
          break;
        case R.id.calllog_call_bt4:
          SoundManager.getInstance().playKeyTone(4);
          digit = "4";
          break;
        case R.id.calllog_call_bt5:
          SoundManager.getInstance().playKeyTone(5);
          digit = "5";
          break;
        case R.id.calllog_call_bt6:
          SoundManager.getInstance().playKeyTone(6);
          digit = "6";
          break;
        case R.id.calllog_call_bt7:
          SoundManager.getInstance().playKeyTone(7);
          digit = "7";
          break;
        case R.id.calllog_call_bt8:
          SoundManager.getInstance().playKeyTone(8);
          digit = "8";
          break;
        case R.id.calllog_call_bt9:
          SoundManager.getInstance().playKeyTone(9);
          digit = "9";
          break;
        case R.id.calllog_call_btstar:
          SoundManager.getInstance().playKeyTone(10);
          digit = "*";
          break;
        case R.id.calllog_call_bt0:
          SoundManager.getInstance().playKeyTone(12);
          digit = "0";
          break;
        case R.id.calllog_call_btpound:
          SoundManager.getInstance().playKeyTone(11);
          digit = "#";
          break;
        default:
          break;
        }
        this.inputView.append(digit);
      }
      // Called after the append, so the first key press also switches the pad to its entered
      // state.
      showInputControls();
      break;
    case R.id.calllog_call_bt_call1:
      // A visible clear button means the pad has input and a call can be placed; an empty pad
      // falls through to the phonebook.
      if (this.clearButton.getVisibility() != View.GONE)
      {
        AppUtils.beforeCall();
        // Called before the SIM flags are read, so the count below uses the state set by this
        // call.
        UeLauncherApplication.getInstance().initSimState();
        int simCount;
        // Example: only the second SIM available gives a count of 1, both give 2 and neither gives
        // 0.
        if ((UeLauncherApplication.isSim1Available) || (UeLauncherApplication.isSim2Available))
        {
          if ((UeLauncherApplication.isSim1Available) && (UeLauncherApplication.isSim2Available))
            simCount = 2;
          else
            simCount = 1;
        }
        else
          simCount = 0;
        System.out.println("getValiableSIMCount " + simCount);
        // With one usable SIM the call goes out on it directly; with none, a toast is shown and no
        // call is made.
        if (simCount != 2)
        {
          if (UeLauncherApplication.getInstance().isSim1Available)
            placeCall(true);
          else if (UeLauncherApplication.getInstance().isSim2Available)
            placeCall(false);
          else
            ToastHelper.show("sim1,sim2都不可用", true);
          break;
        }
        // Both SIMs usable: let the user pick one.
        CustomDialog simDialog = new CustomDialog(this.context);
        View dialogView = View.inflate(this.context, R.layout.uephone_sim_selector_dialog_layout, null);
        Utils.getInstance().InitDialog(simDialog, dialogView);
        // Touching outside the dialog closes it without placing a call.
        simDialog.setCanceledOnTouchOutside(true);
        ((Button)dialogView.findViewById(R.id.uephone_confrim_dailog_sim1)).setOnClickListener(new DialogYesListener(this, simDialog));
        ((Button)dialogView.findViewById(R.id.uephone_confrim_dailog_sim2)).setOnClickListener(new DialogNoListener(this, simDialog));
        ((Button)dialogView.findViewById(R.id.uephone_confrim_dailog_cancel)).setOnClickListener(new DialogDismissListener(this, simDialog));
        simDialog.show();
        break;
      }
      // With an empty pad the call button opens the phonebook instead.
      startActivity(new Intent(this.context, uephone_phonebook.class));
      AppUtils.fadeTransition(this.context);
      break;
    default:
      break;
    }
  }

}
