package unnamed;

/** Resource IDs */
public final class ViewIds {
  // aapt resource value: 0x7f0b0087
  public static int viewId01 = 0x7f0b0087;

  // aapt resource value: 0x7f0b0088
  public static int viewId02 = 0x7f0b0088;

  // aapt resource value: 0x7f0b0089
  public static int viewId03 = 0x7f0b0089;

  // aapt resource value: 0x7f0b009b
  public static int viewId04 = 0x7f0b009b;

  // aapt resource value: 0x7f0b0102
  public static int viewId05 = 0x7f0b0102;

  // aapt resource value: 0x7f0b013c
  public static int viewId06 = 0x7f0b013c;

  // aapt resource value: 0x7f0b014b
  public static int viewId07 = 0x7f0b014b;

  // aapt resource value: 0x7f0b0164
  public static int viewId08 = 0x7f0b0164;

  // aapt resource value: 0x7f0b017b
  public static int viewId09 = 0x7f0b017b;

  // aapt resource value: 0x7f0b0193
  public static int viewId10 = 0x7f0b0193;

  // aapt resource value: 0x7f0b019f
  public static int viewId11 = 0x7f0b019f;

  // aapt resource value: 0x7f0b01a1
  public static int viewId12 = 0x7f0b01a1;

  // aapt resource value: 0x7f0b01ac
  public static int viewId13 = 0x7f0b01ac;

  // aapt resource value: 0x7f0b01dd
  public static int viewId14 = 0x7f0b01dd;

  // aapt resource value: 0x7f0b01df
  public static int viewId15 = 0x7f0b01df;

  // aapt resource value: 0x7f0b01e0
  public static int viewId16 = 0x7f0b01e0;

  // aapt resource value: 0x7f0b01e1
  public static int viewId17 = 0x7f0b01e1;

  // aapt resource value: 0x7f0b0203
  public static int viewId18 = 0x7f0b0203;

  // aapt resource value: 0x7f0b0205
  public static int viewId19 = 0x7f0b0205;

  // aapt resource value: 0x7f0b0242
  public static int viewId20 = 0x7f0b0242;

  // aapt resource value: 0x7f0b033c
  public static int viewId21 = 0x7f0b033c;

  // aapt resource value: 0x7f0b033e
  public static int viewId22 = 0x7f0b033e;

  // aapt resource value: 0x7f0b039e
  public static int viewId23 = 0x7f0b039e;

  // aapt resource value: 0x7f0b03e9
  public static int viewId24 = 0x7f0b03e9;

  // aapt resource value: 0x7f0b04ba
  public static int viewId25 = 0x7f0b04ba;

  // aapt resource value: 0x7f0b04bb
  public static int viewId26 = 0x7f0b04bb;

  // aapt resource value: 0x7f0b04c7
  public static int viewId27 = 0x7f0b04c7;

  // aapt resource value: 0x7f0b04d6
  public static int viewId28 = 0x7f0b04d6;

  // aapt resource value: 0x7f0b0595
  public static int viewId29 = 0x7f0b0595;

  // aapt resource value: 0x7f0b05aa
  public static int viewId30 = 0x7f0b05aa;

  // aapt resource value: 0x7f0b0662
  public static int viewId31 = 0x7f0b0662;

  // aapt resource value: 0x7f0b06e7
  public static int viewId32 = 0x7f0b06e7;

  // aapt resource value: 0x7f0b06e8
  public static int viewId33 = 0x7f0b06e8;

  // aapt resource value: 0x7f0b06e9
  public static int viewId34 = 0x7f0b06e9;

  // aapt resource value: 0x7f0b06ea
  public static int viewId35 = 0x7f0b06ea;

  // aapt resource value: 0x7f0b06eb
  public static int viewId36 = 0x7f0b06eb;

  // aapt resource value: 0x7f0b06ec
  public static int viewId37 = 0x7f0b06ec;

  // aapt resource value: 0x7f0b06ed
  public static int viewId38 = 0x7f0b06ed;
}
