/*
 * Reward result fields; userScore nests a message and rewardAmount is an exact BigDecimal.
 */
package cn.tellaza.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class EcpmResponse {
    private Integer channelId;
    private Integer showInterstitial;
    private UserScoreVo userScore;
    private String createDate;
    private BigDecimal rewardAmount;
}
