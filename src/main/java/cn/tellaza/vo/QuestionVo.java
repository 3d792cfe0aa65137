/*
 * A question's id, title and list of QuestionOptionVo options.
 */
package cn.tellaza.vo;

import java.util.List;

import lombok.Data;

@Data
public class QuestionVo {
    private Long id;
    private String title;
    private List<QuestionOptionVo> options;
}
