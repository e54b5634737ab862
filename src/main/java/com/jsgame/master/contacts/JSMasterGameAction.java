package com.jsgame.master.contacts;

/** Role events that a game reports through submitUserInfo. */
public enum JSMasterGameAction {
	CREATE_ROLE, ENTER_GAME, LEVEL_UP
}
