/*
 * Filters music by the query on whatever thread runs this task, then sends code 3 to uiHandler to
 * show the result.
 */
package cn.talderel.disconnected;

class ShowResultsTask implements Runnable {
    final MusicFilterWatcher owner;
    final String query;

    ShowResultsTask(MusicFilterWatcher owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        owner.activity.filterMusic(query);
        owner.activity.uiHandler.sendEmptyMessage(3);
    }
}
