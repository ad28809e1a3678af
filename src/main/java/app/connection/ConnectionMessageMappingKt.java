/*
 * Maps an outgoing call view model to the command object that is serialized and sent over the
 * connection, copying each field one to one.
 */
package app.connection;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import app.command.CommandDto;
import app.command.ConnectCommand;
import app.command.TrackingIntervalCommandDto;
import app.command2.CallViewModel;
import app.command2.Command;
import app.command2.TrackingIntervalCommand;

public abstract class ConnectionMessageMappingKt {
	public static final CommandDto toSendableConnectionMessageDto(CallViewModel message) {
		CommandDto dto;
		Intrinsics.checkNotNullParameter(message, "<this>");

		// The tracking case is checked first and copies type, driver id, call id, mode and send
		// type; any other Command keeps only its type and id.
		if (message instanceof TrackingIntervalCommand trackingCommand) {
			String type = trackingCommand.getType();
			String driverId = trackingCommand.getDriverId();
			String callId = trackingCommand.getCallId();
			String mode = trackingCommand.getMode();
			String sendType = trackingCommand.getSendType();
			dto = new TrackingIntervalCommandDto(type, driverId, callId, mode, sendType);
		} else if (message instanceof Command connectCommand) {
			String type2 = connectCommand.getType();
			String id = connectCommand.getId();
			dto = new ConnectCommand(type2, id);
		} else {
			// Any other CallViewModel subtype throws NoWhenBranchMatchedException instead of
			// returning null.
			throw new NoWhenBranchMatchedException();
		}

		return dto;
	}
}
