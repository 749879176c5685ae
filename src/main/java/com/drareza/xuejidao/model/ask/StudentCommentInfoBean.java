package com.drareza.xuejidao.model.ask;

/** 单条评论详情，与评论列表的条目结构相同 */
public class StudentCommentInfoBean extends StudentAskCommentBean {
}
