/*
 * A gold balance as BigDecimal, so decimal amounts stay exact.
 */
package cn.tellaza.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AccountVo {
    private BigDecimal gold;
}
