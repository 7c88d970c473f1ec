/*
 * Plain holder of a call log record's id and name strings.
 */
package com.bx.UeLauncher.calllog;

/**
 * 通话记录记录类
 */
public final class CallLogRecord
{
  public String id;
  public String name;
}
