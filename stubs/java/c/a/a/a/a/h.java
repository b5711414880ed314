// Stand-in for the obfuscated pull-to-refresh layout library shipped with the app (not the original library).
package c.a.a.a.a;

/** A refresh layout as its listener and users see it. */
public interface h {
	h finishRefresh(int delayed);

	h setOnRefreshListener(c.a.a.a.g.c_2 listener);
}
