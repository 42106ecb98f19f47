/*
 * Extends BaseResult with one int, comment_id, whose accessors keep the snake_case name.
 */
package com.telvinix.university.bean;

/**
 * 回复评论返回，comment_id 为新回复的 id
 */
public class CommentSucess extends BaseResult {
    private int comment_id;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }
}
