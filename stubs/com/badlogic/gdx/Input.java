package com.badlogic.gdx;

// Stand-in for libGDX's Input: holds the InputProcessor that AndroidApplication's view sends touches to.
public final class Input {
	private InputProcessor processor;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}
}
