package com.badlogic.gdx;

// Stand-in for libGDX's ApplicationListener (obfuscated name c_2): a create, b dispose, c pause, d render, e resume.
public interface c_2 {
	void a();

	void b();

	void c();

	void d();

	void e();
}
