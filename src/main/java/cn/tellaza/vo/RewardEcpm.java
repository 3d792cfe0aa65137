/*
 * Reward ad record built via Lombok's builder; start and end times are boxed Longs, null when
 * unset.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RewardEcpm {
    private Integer isVerify;
    private Long startTime;
    private Long endTime;
    private String adn;
    private String ritId;
    private String preEcpm;
    private String requestId;
    private Integer channelId;
    private String sid;
}
