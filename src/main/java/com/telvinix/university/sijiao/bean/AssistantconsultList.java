package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

/**
 * @des 助教聊天进入页面的聊天列表
 */
public class AssistantconsultList extends BaseResult {

}
