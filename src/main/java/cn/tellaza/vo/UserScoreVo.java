/*
 * Holds one message string; EcpmResponse nests it as userScore.
 */
package cn.tellaza.vo;

import lombok.Data;

@Data
public class UserScoreVo {
    private String message;
}
