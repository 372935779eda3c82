package recent;

/** The History screen's row actions, handed to its adapter (HistoryFragment.HistoryActionsHandler). */
public interface HistoryActions {
}
