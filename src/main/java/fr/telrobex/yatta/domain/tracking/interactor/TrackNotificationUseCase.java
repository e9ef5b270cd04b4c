/*
 * Records a notification tracking event through the repository, with the work handed to the
 * inherited executeInThread together with the tracking executor given to the constructor. execute
 * wraps one parameter object into a one-element array, and doInThread reads that first element.
 */
package fr.telrobex.yatta.domain.tracking.interactor;

import fr.telrobex.yatta.data.internal.executor.TrackingExecutor;
import fr.telrobex.yatta.domain.internal.interactor.TrackUseCase;
import fr.telrobex.yatta.domain.tracking.repository.TrackingRepository;

public class TrackNotificationUseCase extends TrackUseCase<TrackNotificationUseCase.UseCaseParams> {

    private final TrackingRepository mTrackingRepository;

    public TrackNotificationUseCase(TrackingRepository trackingRepository, TrackingExecutor threadExecutor) {
        super(threadExecutor);
        mTrackingRepository = trackingRepository;
    }

    @Override
    protected void doInThread(UseCaseParams... useCaseParams) {
        // Only index 0 is read, so an empty array would throw ArrayIndexOutOfBoundsException, and
        // any extra elements are ignored.
        mTrackingRepository.trackNotification(useCaseParams[0].pageEvent, useCaseParams[0].params);
    }

    public void execute(UseCaseParams params) {
        executeInThread(new UseCaseParams[]{params});
    }

    public static final class UseCaseParams {
        public int pageEvent;
        public String[] params;

        /**
         * With no trailing arguments, params is an empty array, not null.
         */
        public UseCaseParams(int pageEvent, String... params) {
            this.pageEvent = pageEvent;
            this.params = params;
        }
    }
}
