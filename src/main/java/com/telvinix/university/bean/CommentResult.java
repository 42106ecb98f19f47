/*
 * Adds a single int id to the BaseResult fields; it stays 0 when the response omits it.
 */
package com.telvinix.university.bean;

/**
 * 评论课程返回，commentID 为新评论的 id
 */
public class CommentResult extends BaseResult {
    private int commentID;

    public int getCommentID() {
        return commentID;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }
}
