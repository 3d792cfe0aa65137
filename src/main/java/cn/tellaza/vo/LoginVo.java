/*
 * A code plus nested DeviceVo and LocationRequest, built via Lombok's builder.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LoginVo {
    private String code;
    private DeviceVo deviceVo;
    private LocationRequest locationVo;
}
