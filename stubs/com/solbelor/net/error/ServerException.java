/* Stand-in for the maker's network library (com.solbelor.net): a failed or refused server call. */
package com.solbelor.net.error;

public class ServerException extends Exception {
	public ServerException(String message) {
		super(message);
	}

	public ServerException(Throwable cause) {
		super(cause);
	}
}
