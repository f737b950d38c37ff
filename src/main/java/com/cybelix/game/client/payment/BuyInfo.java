package com.cybelix.game.client.payment;

/**
 * An order: its id ("sn:...:number") and the player who buys.
 */
public class BuyInfo {
	private final String mOrderId;
	private final int mPlayerId;
	
	/**
	 * Both values are kept as given; nothing here checks the id's form.
	 */
	public BuyInfo(String orderId, int playerId) {
		mOrderId = orderId;
		mPlayerId = playerId;
	}
	
	public String getOrderId() {
		return mOrderId;
	}
	
	public int getPlayerId() {
		return mPlayerId;
	}
}
