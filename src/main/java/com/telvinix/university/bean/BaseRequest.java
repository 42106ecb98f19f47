package com.telvinix.university.bean;

/**
 * 请求参数的公共父类
 */
public class BaseRequest {
}
