package com.badlogic.gdx;

// Stand-in for libGDX's Input: holds the InputProcessor that AndroidApplication's view sends touches to.
public final class Input {
	private p processor;

	public void setInputProcessor(p processor) {
		this.processor = processor;
	}

	public p getInputProcessor() {
		return processor;
	}
}
