/*
 * Device id plus brand, model and OS version; LoginVo nests it.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeviceVo {
    private String deviceId;
    private String brand;
    private String model;
    private String osVersion;
}
