/*
 * One withdrawal: state text, creation date string and exact BigDecimal amount.
 */
package cn.tellaza.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class WithdrawVo {
    private String stateText;
    private String createDate;
    private BigDecimal amount;
}
