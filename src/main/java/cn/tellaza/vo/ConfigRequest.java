/*
 * Channel, version and platform strings, built via Lombok's builder.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ConfigRequest {
    private String channel;
    private String version;
    private String platform;
}
