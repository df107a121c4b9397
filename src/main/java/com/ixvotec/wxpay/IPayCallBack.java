package com.ixvotec.wxpay;

/**
 * Implemented by callers that need the result of a payment.
 */
public interface IPayCallBack{
	/**
	 * 通用支付调用
	 * @param errCode code值0，说明支付成功，code 不为0，则进行错误处理
	 * @param errMsg 错误情况说明
	 */
	public void onPayCallBack(int errCode , String errMsg);
}
