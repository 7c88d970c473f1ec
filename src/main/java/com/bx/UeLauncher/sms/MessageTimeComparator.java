package com.bx.UeLauncher.sms;

import java.util.Comparator;

/**
 * Orders MessageItem by date ascending, so earlier messages come first; equal dates compare as 0.
 */
final class MessageTimeComparator implements Comparator
{
    MessageTimeComparator(uephone_sms_viewsms activity)
    {
    }

    /**
     * Any argument that is not a MessageItem throws ClassCastException.
     */
    public final int compare(Object o1, Object o2)
    {
        
        MessageItem first = (MessageItem)o1;
        MessageItem second = (MessageItem)o2;
        if (first.date > second.date)
          return 1;
        if (first.date < second.date)
          return -1;
        return 0;
    }
}
