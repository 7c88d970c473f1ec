/*
 * Public fields of a location fix; coordinates, altitude and speed start at Double.MIN_VALUE
 * rather than zero.
 */
package com.baidu.location;

public abstract class LocationData
{
  public double latitude = 4.9E-324D;
  public double longitude = 4.9E-324D;
  public float accuracy = 0.0F;
  public String address = null;
  public double altitude = 4.9E-324D;
  public double speed = 4.9E-324D;
  public int locType = 0;
}
