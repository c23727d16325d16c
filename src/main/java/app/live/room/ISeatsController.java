package app.live.room;

/**
 * The room screen that hosts the seats panel: the compere's seat switch shows or hides it.
 */
public interface ISeatsController {
    void setSeatControllerVisible(boolean isVisible);
}
