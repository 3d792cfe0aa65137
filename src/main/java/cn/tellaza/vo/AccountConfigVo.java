/*
 * An id and a name; Lombok's Data generates accessors, equals and hashCode.
 */
package cn.tellaza.vo;

import lombok.Data;

@Data
public class AccountConfigVo {
    private Integer id;
    private String name;
}
