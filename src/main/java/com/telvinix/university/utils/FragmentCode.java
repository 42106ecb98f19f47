/*
 * Integer codes that identify which fragment to switch to, kept as constants so callers compare
 * named codes rather than literals.
 */
package com.telvinix.university.utils;

/**
 * fragment跳转对应的索引
 */
public class FragmentCode {
	public static final int signPhoneFragmentCode=0x100001;
	/**
	 * Login is the only code outside the 0x1000xx range, with a value of zero.
	 */
	public static final int loginFragmentCode=0x000000;
	public static final int registerFragmentCode=0x100002;
	public static final int forgetPasswordFragmentCode=0x100003;
	public static final int accountInfoFragmentCode=0x100004;
	public static final int modifyNameFragmentCode=0x100005;
	public static final int modifyBirthdayFragmentCode=0x100006;
	public static final int modifySexFragmentCode=0x100007;
	public static final int modifySignatureFragmentCode=0x100008;
	public static final int modifyAddressFragmentCode=0x100009;
	/**
	 * The values are hexadecimal and all distinct, but they are not in declaration order. Account
	 * security uses 0x100021, while change phone takes 0x100010, which is 0x100009 plus 7 in
	 * decimal.
	 */
	public static final int accountSecurityFragmentCode=0x100021;
	public static final int modifyPwdFragmentCode=0x100011;
	public static final int changePhoneFragmentCode=0x100010;
	public static final int bindSnsFragmentCode=0x100012;
	public static final int likesFragmentCode=0x100013;
	public static final int messageFragmentCode=0x100014;
	public static final int addFriendsFragmentCode=0x100015;
	public static final int searchFriendsFragmentCode=0x100016;
	public static final int detailFriendsFragmentCode=0x100017;
	public static final int chatWithFriendsFragmentCode=0x100018;
	public static final int chatWithFriendsDetailFragmentCode=0x100019;
	public static final int newFriendFragmentCode=0x100020;
}
