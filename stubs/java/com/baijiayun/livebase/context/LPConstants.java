// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.context;

public class LPConstants {
    public enum LPCDNResolution { LOW, HIGH }

    public enum LPPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public enum MessageType { Text, Emoji, EmojiWithName, Image, Reward }

    /** Room layouts; NORMAL is PPT plus video. */
    public enum TemplateType { NORMAL, LIVE_WALL, VIDEO }

    public enum LPUserType {
        Student(0), Teacher(1), Assistant(2), Visitor(3);
        private final int type;

        LPUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The client a user joined from. */
    public enum LPEndType {
        PC_Client(1), PC_H5(2), iOS(3), Android(4), Mac(5), PC_Web(0);
        private final int type;

        LPEndType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
