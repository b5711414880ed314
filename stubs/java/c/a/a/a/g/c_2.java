// Stand-in for the obfuscated pull-to-refresh layout library shipped with the app (not the original library).
package c.a.a.a.g;

/** Refresh listener: called when the user pulls far enough, or on autoRefresh. */
public interface c_2 {
	void a(c.a.a.a.a.h refreshLayout);
}
