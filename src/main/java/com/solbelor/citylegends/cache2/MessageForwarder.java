/*
 * Passes each MessageCallback event string unchanged to ResourceCache.onTextureStateChange.
 */
package com.solbelor.citylegends.cache2;

import com.solbelor.age.callback.MessageCallback;

final class MessageForwarder implements MessageCallback{
	@Override
	public final void onEvent(final String message){
		ResourceCache.onTextureStateChange(message);
	}
}
