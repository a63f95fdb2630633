/*
 * Feeds libGDX touch events into the static game state in CGame, first converting screen pixels
 * into an 800x480 space; e.g. x 640 on a 1280-wide screen becomes 400. Controls react only in
 * gameState 4, apart from touchDown forwarding to hudLayer in state 12. States 8 and 9 pass the
 * first check but get nothing beyond the coordinate update. Down, drag and up reach controls as
 * action codes 0, 2 and 1. controlEnabled indices 0 to 6 gate the skill panel and the attack,
 * punch, counter, switch, skill and ultimate buttons. touchDown and touchUp return true, telling
 * libGDX the event was consumed, while touchDragged returns false.
 */
package com.lanmenex.hero;

import com.badlogic.gdx.InputProcessor;

import game.CGame;

public final class TouchInputHandler implements InputProcessor {

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		CGame.touchX = x * 800 / MainActivity.screenWidth;
		CGame.touchY = y * 480 / MainActivity.screenHeight;
		if (CGame.gameState != 4 && CGame.gameState != 8 && CGame.gameState != 9) {
			if (CGame.gameState == 12)
				CGame.hudLayer
						.handlePointer(CGame.touchX, CGame.touchY, 0);
		} else if (CGame.gameState == 4) {
			
			// handleScreenTouch may change gameState, so the state is tested again before any
			// control gets the press.
			CGame.handleScreenTouch(CGame.touchX, CGame.touchY);
			if (CGame.gameState == 4 && !CGame.inputLocked) {
				// Only the first of the move pad and shop button that reports a hit gets the
				// press. Otherwise upgradeButton receives it without a hit test of its own.
				if (CGame.movePad.isHit(CGame.touchX, CGame.touchY,
						pointer))
					CGame.movePad.handleTouch(CGame.touchX, CGame.touchY,
							pointer, 0);
				else if (CGame.shopButton.isHit(CGame.touchX,
						CGame.touchY, pointer))
					CGame.shopButton.handleTouch(CGame.touchX,
							CGame.touchY, pointer, 0);
				else
					CGame.upgradeButton.handleTouch(CGame.touchX,
							CGame.touchY, pointer, 0);
				CGame.hudLayer.handlePointer(CGame.touchX, CGame.touchY, 0);
				if (CGame.controlEnabled[0]) {
					// panelTouching is true only for the duration of the skill panel call.
					CGame.panelTouching = true;
					CGame.skillPanel.handleTouch(CGame.touchX,
							CGame.touchY, pointer, 0);
					CGame.panelTouching = false;
				}
				if (CGame.controlEnabled[5])
					CGame.skillButton.handleTouch(
							CGame.touchX, CGame.touchY,
							pointer, 0);
				if (CGame.controlEnabled[3])
					CGame.counterButton.handleTouch(
							CGame.touchX, CGame.touchY,
							pointer, 0);
				if (CGame.controlEnabled[4])
					CGame.switchButton.handleTouch(
							CGame.touchX, CGame.touchY,
							pointer, 0);
				// Punch, attack and ultimate are exclusive: the first one that is enabled and hit
				// wins. Ultimate takes the press whenever neither punch nor attack qualifies.
				if (CGame.controlEnabled[2]
						&& CGame.punchButton.isHit(
								CGame.touchX, CGame.touchY,
								pointer))
					CGame.punchButton.handleTouch(CGame.touchX,
							CGame.touchY, pointer, 0);
				else if (CGame.controlEnabled[1]
						&& CGame.attackButton.isHit(
								CGame.touchX, CGame.touchY,
								pointer))
					CGame.attackButton.handleTouch(CGame.touchX,
							CGame.touchY, pointer, 0);
				else if (CGame.controlEnabled[6])
					CGame.ultimateButton.handleTouch(
							CGame.touchX, CGame.touchY,
							pointer, 0);
			}
		}
		return true;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		CGame.touchX = x * 800 / MainActivity.screenWidth;
		CGame.touchY = y * 480 / MainActivity.screenHeight;
		if (CGame.gameState != 4 && CGame.gameState != 8 && CGame.gameState != 9) {
			return false;
		}
		if (CGame.gameState == 4 && !CGame.inputLocked) {
			// Unlike touchDown, the HUD gets the drag before the move pad chain does.
			CGame.hudLayer.handlePointer(CGame.touchX,
					CGame.touchY, 2);
			if (CGame.movePad.isHit(CGame.touchX, CGame.touchY, pointer))
				CGame.movePad
						.handleTouch(CGame.touchX, CGame.touchY, pointer, 2);
			else if (CGame.shopButton.isHit(CGame.touchX, CGame.touchY, pointer))
				CGame.shopButton.handleTouch(CGame.touchX, CGame.touchY,
						pointer, 2);
			else
				CGame.upgradeButton.handleTouch(CGame.touchX, CGame.touchY,
						pointer, 2);
			if (CGame.controlEnabled[0]) {
				CGame.panelTouching = true;
				CGame.skillPanel.handleTouch(CGame.touchX, CGame.touchY, pointer, 2);
				CGame.panelTouching = false;
			}
			if (CGame.controlEnabled[2] && CGame.punchButton.isHit(CGame.touchX, CGame.touchY, pointer))
				CGame.punchButton.handleTouch(CGame.touchX,
						CGame.touchY, pointer, 2);
			else if (CGame.controlEnabled[1] && CGame.attackButton.isHit(CGame.touchX, CGame.touchY, pointer))
				CGame.attackButton.handleTouch(CGame.touchX,
						CGame.touchY, pointer, 2);
			else if (CGame.controlEnabled[6])
				CGame.ultimateButton.handleTouch(CGame.touchX,
						CGame.touchY, pointer, 2);
			if (CGame.controlEnabled[5])
				CGame.skillButton.handleTouch(CGame.touchX, CGame.touchY, pointer, 2);
			if (CGame.controlEnabled[3])
				CGame.counterButton.handleTouch(CGame.touchX, CGame.touchY, pointer, 2);
			if (CGame.controlEnabled[4])
				CGame.switchButton.handleTouch(CGame.touchX, CGame.touchY, pointer, 2);
		}
		return false;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button) {
		CGame.touchX = x * 800 / MainActivity.screenWidth;
		CGame.touchY = y * 480 / MainActivity.screenHeight;
		if (CGame.gameState != 4 && CGame.gameState != 8 && CGame.gameState != 9) {
			return true;
		}
		if (CGame.gameState == 4) {
			// Release skips the inputLocked check and all hit tests, so every enabled control
			// receives the up event wherever the finger lifts.
			CGame.hudLayer.handlePointer(CGame.touchX, CGame.touchY, 1);
			CGame.upgradeButton.handleTouch(CGame.touchX,
					CGame.touchY, pointer, 1);
			CGame.shopButton.handleTouch(CGame.touchX,
					CGame.touchY, pointer, 1);
			CGame.movePad.handleTouch(CGame.touchX,
					CGame.touchY, pointer, 1);
			if (CGame.controlEnabled[0])
				CGame.skillPanel.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[1])
				CGame.attackButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[2])
				CGame.punchButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[3])
				CGame.counterButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[4])
				CGame.switchButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[5])
				CGame.skillButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
			if (CGame.controlEnabled[6])
				CGame.ultimateButton.handleTouch(
						CGame.touchX, CGame.touchY,
						pointer, 1);
		}
		return true;
	}
}
