// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;

import java.util.ArrayList;
import java.util.List;

/** One question: itemList holds the question, then the reply if any. */
public class LPQuestionPullResItem {
    /** Status bits: 1 published, 2 unpublished, 4 replied. */
    public static final int PUBLISHED = 1, UNPUBLISHED = 2, REPLIED = 4;
    public String id;
    public int status = UNPUBLISHED;
    public List<Item> itemList = new ArrayList<>();

    public static class Item {
        public String content;
        /** Seconds since the epoch. */
        public long time;
        public LPUserModel from;

        public Item(String content, long time, LPUserModel from) {
            this.content = content;
            this.time = time;
            this.from = from;
        }
    }
}
