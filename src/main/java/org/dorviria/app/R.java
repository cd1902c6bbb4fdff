package org.dorviria.app;

public final class R {
    private R() {}
    public static final class color { private color() {} public static int maroon = 0x7f020005; public static int cream = 0x7f020004; }
    public static final class drawable { private drawable() {} public static int ic_launcher_foreground = 0x7f040006; public static int ic_notify = 0x7f040007; }
    public static final class font { private font() {} public static int lexend_regular = 0x7f050002; public static int lexend_medium = 0x7f050001; public static int lexend_bold = 0x7f050000; }
    public static final class mipmap { private mipmap() {} public static int ic_launcher = 0x7f090000; }
    public static final class string { private string() {} public static int app_name = 0x7f0a0001; }
    public static final class style { private style() {} public static int Theme_App = 0x7f0b000a; }
}
