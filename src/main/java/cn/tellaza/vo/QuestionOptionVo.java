/*
 * An option of a question: its key and its value string.
 */
package cn.tellaza.vo;

import lombok.Data;

@Data
public class QuestionOptionVo {
    private String optionKey;
    private String optionValue;
}
