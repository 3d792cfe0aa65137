/*
 * A question id with the chosen option key, built via Lombok's builder.
 */
package cn.tellaza.vo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class AnswerRequest {
    private Long questionId;
    private String optionKey;
}
