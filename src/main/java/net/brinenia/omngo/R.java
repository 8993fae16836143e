package net.brinenia.omngo;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f010000;
        public static int ic_launcher_foreground  = 0x7f010001;
        public static int ic_launcher_quicknote_foreground = 0x7f010002;
        public static int ic_launcher_shortcut_foreground  = 0x7f010003;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher            = 0x7f020000;
        public static int ic_launcher_quicknote  = 0x7f020001;
        public static int ic_launcher_round      = 0x7f020002;
    }
}
