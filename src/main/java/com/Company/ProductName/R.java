package com.Company.ProductName;

public final class R {
		public static final class string {
			public static final int app_name=0x7f050033;
		}
		public static final class integer {
			public static final int google_play_services_version=0x7f090006;
		}
}
