package com.example.jesus.lib;

public final class R {
  private R() {}

  public static final class attr {
    public static final int end_angle=0x7f0300a8;
    public static final int init_position=0x7f0300c9;
    public static final int max=0x7f03012c;
    public static final int pointer_color=0x7f030140;
    public static final int pointer_halo_color=0x7f030141;
    public static final int pointer_size=0x7f030142;
    public static final int show_text=0x7f03016f;
    public static final int start_angle=0x7f030178;
    public static final int text_color=0x7f030194;
    public static final int text_size=0x7f030195;
    public static final int wheel_active_color=0x7f0301b5;
    public static final int wheel_size=0x7f0301b6;
    public static final int wheel_unactive_color=0x7f0301b7;
    private attr() {}
  }

  public static final class string {
    public static final int app_name=0x7f0e001e;
    private string() {}
  }

  public static final class styleable {
    public static final int HoloCircleSeekBar[]={
      0x7f0300a8, 0x7f0300c9, 0x7f03012c, 0x7f030140,
      0x7f030141, 0x7f030142, 0x7f03016f, 0x7f030178,
      0x7f030194, 0x7f030195, 0x7f0301b5, 0x7f0301b6,
      0x7f0301b7
    };
    public static final int HoloCircleSeekBar_end_angle=0;
    public static final int HoloCircleSeekBar_init_position=1;
    public static final int HoloCircleSeekBar_max=2;
    public static final int HoloCircleSeekBar_pointer_color=3;
    public static final int HoloCircleSeekBar_pointer_halo_color=4;
    public static final int HoloCircleSeekBar_pointer_size=5;
    public static final int HoloCircleSeekBar_show_text=6;
    public static final int HoloCircleSeekBar_start_angle=7;
    public static final int HoloCircleSeekBar_text_color=8;
    public static final int HoloCircleSeekBar_text_size=9;
    public static final int HoloCircleSeekBar_wheel_active_color=10;
    public static final int HoloCircleSeekBar_wheel_size=11;
    public static final int HoloCircleSeekBar_wheel_unactive_color=12;
    private styleable() {}
  }
}
