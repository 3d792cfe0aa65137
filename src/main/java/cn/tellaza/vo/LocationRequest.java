/*
 * Latitude and longitude as boxed Doubles, so either may be null.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LocationRequest {
    private Double latitude;
    private Double longitude;
}
