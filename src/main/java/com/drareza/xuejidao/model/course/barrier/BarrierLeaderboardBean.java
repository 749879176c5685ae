/*
 * Wraps the leaderboard rows; LeaderboardBean adds nothing to BarrierLeaderboardData, so each
 * entry can be used wherever a BarrierLeaderboardData is expected.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

/**
 * 闯关排行榜
 */
public class BarrierLeaderboardBean {
    private List<LeaderboardBean> leaderboard;

    public List<LeaderboardBean> getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(List<LeaderboardBean> leaderboard) {
        this.leaderboard = leaderboard;
    }

    public static class LeaderboardBean extends BarrierLeaderboardData {
    }
}
