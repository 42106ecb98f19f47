package com.telvinix.university.bean;

/**
 * 省市区查询返回
 */
public class ProvinceCityJsonBean extends BaseResult {
}
