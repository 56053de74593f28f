// Stand-in for the maker's Bigo ad tools (the Bigo SDK isn't here): the open-ad listener.
package lib.game.base.module.ad.mediation.tool.bigo.listener;

public interface BigoOpenAdListener {
    void onFailed();
}
