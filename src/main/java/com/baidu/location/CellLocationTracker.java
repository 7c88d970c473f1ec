/*
 * Keeps one shared tracker that reads the serving cell from the TelephonyManager and records it.
 * startListening gets the telephony service and registers a CellStateListener. updateCellLocation
 * builds a CellInfo from the operator string and a GSM or CDMA location. It replaces currentCell
 * when the cell changes and appends to a short history. getCellInfo refreshes on demand when the
 * stored cell lacks a location or is invalid, and stopListening unregisters and drops the history.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

final class CellLocationTracker
  implements Lifecycle
{
  /**
   * Created lazily by getInstance and reused for every later call.
   */
  private static CellLocationTracker instance = null;
  private static String deviceId = null;
  /**
   * Reflection handles, resolved together on the first CDMA update and then reused.
   */
  private static Method baseStationIdMethod = null;
  private static Method networkIdMethod = null;
  private static Method systemIdMethod = null;
  private static Class cdmaLocationClass = null;
  static long minIntervalMs = 3000L;
  /**
   * Cap on cellHistory; adding a fourth entry removes the oldest.
   */
  private static int maxHistorySize = 3;
  /**
   * Once true, updateCellLocation stops re-reading the device id.
   */
  private static boolean deviceIdValid = false;
  TelephonyManager telephony = null;
  /**
   * Starts as a fresh CellInfo and is only ever replaced by a non-null one, so the mcc/mnc
   * fallbacks always have an object to read.
   */
  CellInfo currentCell = new CellInfo(this);
  /**
   * Null until startListening; holds CellInfo entries, oldest first.
   */
  List cellHistory = null;
  private CellStateListener phoneListener = null;
  private boolean listening = false;
  int simState = 0;
  /**
   * Set to 1, 2 or 3 for a failure reading the operator, looking up the CDMA methods or invoking
   * them; nothing here resets it.
   */
  int errorCode = 0;

  private CellLocationTracker()
  {
  }

  public static CellLocationTracker getInstance()
  {
    if (instance == null)
      instance = new CellLocationTracker();
    return instance;
  }

  /**
   * Does nothing without a location or a telephony service; otherwise stamps a new CellInfo with
   * the current time before filling it.
   */
  final void updateCellLocation(CellLocation location)
  {
    if ((location == null) || (this.telephony == null))
      return;
    if (!deviceIdValid)
    {
      deviceId = this.telephony.getDeviceId();
      deviceIdValid = isDeviceIdValid();
    }
    CellInfo cellInfo = new CellInfo(this);
    cellInfo.time = System.currentTimeMillis();
    try
    {
      String operator = this.telephony.getNetworkOperator();
      if ((operator != null) && (operator.length() > 0))
      {
        // For example "310260" gives an mcc of 310.
        if (operator.length() >= 3)
        {
          int mcc = Integer.valueOf(operator.substring(0, 3)).intValue();
          // A negative code keeps the previous cell's mcc.
          if (mcc < 0)
            mcc = this.currentCell.mcc;
          cellInfo.mcc = mcc;
        }
        // the MNC is the run of digits following the three-digit MCC
        String rest = operator.substring(3);
        int digitCount = 0;
        if (rest != null)
        {
          char[] chars = rest.toCharArray();
          for (int j = 0; (j < chars.length) && (Character.isDigit(chars[j])); j++)
            digitCount++;
        }
        // For "310260" the rest is "260", three digits, so the mnc is 260.
        int mnc = Integer.valueOf(rest.substring(0, digitCount)).intValue();
        if (mnc < 0)
          mnc = this.currentCell.mnc;
        cellInfo.mnc = mnc;
      }
      this.simState = this.telephony.getSimState();
    }
    catch (Exception exception)
    {
      // On failure mcc and mnc keep the new CellInfo's defaults and simState is not updated.
      exception.printStackTrace();
      this.errorCode = 1;
    }
    if ((location instanceof GsmCellLocation))
    {
      GsmCellLocation gsmLocation = (GsmCellLocation)location;
      cellInfo.lac = gsmLocation.getLac();
      cellInfo.cid = gsmLocation.getCid();
      cellInfo.type = 'g';
    }
    else if ((location instanceof CdmaCellLocation))
    {
      cellInfo.type = 'c';
      // Before API level 5 the update is dropped, leaving currentCell unchanged.
      if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR)
        return;
      if (cdmaLocationClass == null)
      {
        // On failure the class is reset to null, so the next CDMA update tries the lookup again.
        try
        {
          cdmaLocationClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
          baseStationIdMethod = cdmaLocationClass.getMethod("getBaseStationId", new Class[0]);
          networkIdMethod = cdmaLocationClass.getMethod("getNetworkId", new Class[0]);
          systemIdMethod = cdmaLocationClass.getMethod("getSystemId", new Class[0]);
        }
        catch (Exception exception)
        {
          cdmaLocationClass = null;
          exception.printStackTrace();
          this.errorCode = 2;
          return;
        }
      }
      if ((cdmaLocationClass != null) && (cdmaLocationClass.isInstance(location)))
      {
        try
        {
          // For CDMA the system id is stored as mnc, the base station id as cid and the network id
          // as lac; a negative system id keeps the previous mnc.
          int systemId = ((Integer)systemIdMethod.invoke(location, new Object[0])).intValue();
          if (systemId < 0)
            systemId = this.currentCell.mnc;
          cellInfo.mnc = systemId;
          cellInfo.cid = ((Integer)baseStationIdMethod.invoke(location, new Object[0])).intValue();
          cellInfo.lac = ((Integer)networkIdMethod.invoke(location, new Object[0])).intValue();
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
          this.errorCode = 3;
          return;
        }
      }
    }
    // Only a valid cell that differs from the current one, as CellInfo.isSameCell judges, replaces
    // currentCell and reaches the history.
    if ((cellInfo.isValid()) && ((this.currentCell == null) || (!this.currentCell.isSameCell(cellInfo))))
    {
      this.currentCell = cellInfo;
      if (cellInfo.isValid())
      {
        if (this.cellHistory == null)
          this.cellHistory = new LinkedList();
        int size = this.cellHistory.size();
        CellInfo lastCell;
        if (size == 0)
          lastCell = null;
        else
          lastCell = (CellInfo)this.cellHistory.get(size - 1);
        // A history entry is added only when cid or lac differs from the last entry.
        if ((lastCell == null) || (lastCell.cid != this.currentCell.cid) || (lastCell.lac != this.currentCell.lac))
        {
          // the previous entry keeps how long that cell was current
          if (lastCell != null)
            lastCell.time = (this.currentCell.time - lastCell.time);
          // For example, a last entry stamped at 1000 ms followed by a new cell at 4000 ms leaves
          // the last entry's time at 3000. The new entry keeps its absolute time until a later
          // cell follows it.
          this.cellHistory.add(this.currentCell);
          if (this.cellHistory.size() > maxHistorySize)
            this.cellHistory.remove(0);
        }
      }
      else if (this.cellHistory != null)
      {
        this.cellHistory.clear();
      }
    }
  }

  // the device id counts as valid when its first ten characters are digits
  private static boolean isDeviceIdValid()
  {
    // Returns false for a null or short id, and when any exception is caught.
    boolean valid = false;
    if ((deviceId != null) && (deviceId.length() >= 10))
    {
      try
      {
        char[] chars = deviceId.toCharArray();
        for (int i = 0; i < 10; i++)
        {
          if ((chars[i] > '9') || (chars[i] < '0'))
            return valid;
        }
        valid = true;
      }
      catch (Exception exception)
      {
      }
    }
    return valid;
  }

  public final void startListening()
  {
    // Repeated calls while listening do nothing.
    if (this.listening)
      return;
    this.telephony = ((TelephonyManager)AppEnv.getContext().getSystemService(Context.TELEPHONY_SERVICE));
    this.cellHistory = new LinkedList();
    this.phoneListener = new CellStateListener(this);
    // listening becomes true only when the service was obtained, so a later call can try again.
    if ((this.telephony != null) && (this.phoneListener != null))
    {
      try
      {
        // cell location and signal strength updates
        this.telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
      }
      catch (Exception exception)
      {
      }
      // Checks whatever device id is already stored, which is null until updateCellLocation has
      // read one.
      deviceIdValid = isDeviceIdValid();
      this.listening = true;
    }
  }

  public final void stopListening()
  {
    if (!this.listening)
      return;
    if ((this.phoneListener != null) && (this.telephony != null))
      this.telephony.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
    this.phoneListener = null;
    // With telephony cleared, later updateCellLocation calls return at once.
    this.telephony = null;
    this.cellHistory.clear();
    this.cellHistory = null;
    this.listening = false;
  }

  public final int getNetworkType()
  {
    // Returns 0 before startListening or after stopListening.
    if (this.telephony == null)
      return 0;
    return this.telephony.getNetworkType();
  }

  public final CellInfo getCellInfo()
  {
    // Queries the cell location directly only when the stored cell lacks a location or is invalid
    // and telephony is available.
    if (((this.currentCell == null) || (!this.currentCell.hasLocation()) || (!this.currentCell.isValid())) && (this.telephony != null))
    {
      try
      {
        // Any exception is ignored and the existing currentCell is returned.
        updateCellLocation(this.telephony.getCellLocation());
      }
      catch (Exception exception)
      {
      }
    }
    return this.currentCell;
  }
}
