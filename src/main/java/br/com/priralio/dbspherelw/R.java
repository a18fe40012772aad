package br.com.priralio.dbspherelw;

public final class R {
    public static final class array {
        public static final int dbspherelw_colornames=0x7f050002;
        public static final int dbspherelw_colorprefix=0x7f050003;
        public static final int dbspherelw_textureprefix=0x7f050001;
        public static final int dbspherelw_texturesnames=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int thumb=0x7f020001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int dbspherelw_settings=0x7f060004;
        public static final int dbspherelw_settings_texsummary=0x7f060006;
        public static final int dbspherelw_settings_textitle=0x7f060005;
        public static final int description=0x7f060003;
        public static final int hello=0x7f060000;
        public static final int service_label=0x7f060002;
        public static final int settings_bg_color_confirm=0x7f060007;
        public static final int settings_bg_color_dialog=0x7f060009;
        public static final int settings_default_color_confirm=0x7f060008;
    }
    public static final class xml {
        public static final int myglwallpaper=0x7f040000;
        public static final int prefs=0x7f040001;
    }
}
