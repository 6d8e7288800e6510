/*
 * Request body carrying one user guid, which Gson writes under the key user_guid.
 */
package com.telletor.repository.repositories.remote.entity.user;

import com.google.gson.annotations.SerializedName;

public class UserGuid {
	@SerializedName("user_guid")
	private String guid;

	public UserGuid(String guid) {
		this.guid = guid;
	}
}
