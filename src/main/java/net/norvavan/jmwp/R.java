package net.norvavan.jmwp;

public final class R {
	public static final class attr {
	}

	public static final class dimen {
	}

	public static final class layout {
	}

	public static final class style {
	}

	public static final class bool {
	}

	public static final class drawable {
	}

	public static final class id {
		public static final int none = 0x7f0e0002;
	}

	public static final class styleable {
	}

	public static final class integer {
	}

	public static final class string {
		public static final int app_name = 0x7f08001f;
	}

	public static final class anim {
	}

	public static final class color {
	}
}
