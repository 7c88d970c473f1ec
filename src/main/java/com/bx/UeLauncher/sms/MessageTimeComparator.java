package com.bx.UeLauncher.sms;

import java.util.Comparator;

/**
 * Orders MessageItem by date ascending, so earlier messages come first; equal dates compare as 0.
 */
final class MessageTimeComparator implements Comparator
{
    MessageTimeComparator(uephone_sms_viewsms paramuephone_sms_viewsms)
    {
    }

    MessageTimeComparator(uephone_sms_viewsms paramuephone_sms_viewsms, byte unused)
    {
	   this(paramuephone_sms_viewsms);
    }

    /**
     * Any argument that is not an MessageItem throws ClassCastException.
     */
    public final int compare(Object paramObject1, Object paramObject2)
    {
        
        MessageItem inbox1 = (MessageItem)paramObject1;
        MessageItem inbox2 = (MessageItem)paramObject2;
        if (inbox1.date > inbox2.date)
          return 1;
        if (inbox1.date < inbox2.date)
          return -1;
        return 0;
    }
}
