package org.cocos2dx.lib;

public final class R {
    public static final class drawable {
        public static final int confirm = 0x7f020081;
        public static final int confirm_normal = 0x7f020082;
        public static final int confirm_pressed = 0x7f020083;
        public static final int srk = 0x7f0200b2;
    }
    
    public static final class layout {
        public static final int edit_box = 0x7f030014;
    }
    
    public static final class id {
        public static final int button1 = 0x7f0b0064;
        public static final int editText1 = 0x7f0b0063;
        public static final int textView1 = 0x7f0b0062;
    }
}
